package unnamed;

/**
 * 条件列表变化
 */
public class ConditionRefreshEvent {
}
