package unnamed;

/**
 * 动作被修改
 */
public class TaskUpdateEvent {
}
