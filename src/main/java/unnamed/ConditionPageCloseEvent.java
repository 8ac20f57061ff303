package unnamed;

/**
 * 选择完成，关闭动作、条件的选择页
 */
public class ConditionPageCloseEvent {
}
