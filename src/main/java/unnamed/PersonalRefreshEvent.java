package unnamed;

/**
 * "我的"页内容有变（菜单、昵称），tab 红点随之刷新
 */
public class PersonalRefreshEvent {
}
