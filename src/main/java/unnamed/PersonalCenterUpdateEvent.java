package unnamed;

/**
 * 回到"我的"页或菜单红点有变：头部和菜单重画
 */
public class PersonalCenterUpdateEvent {
}
