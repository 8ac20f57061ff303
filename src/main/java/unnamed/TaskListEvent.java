package unnamed;

/**
 * 动作列表变化
 */
public class TaskListEvent {
}
