package unnamed;

/**
 * 动作与条件一起变化
 */
public class TaskConditionEvent {
}
