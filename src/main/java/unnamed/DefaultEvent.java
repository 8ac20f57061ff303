package unnamed;

/**
 * 个人中心的默认事件：无内容，通知刷新
 */
public class DefaultEvent {
}
