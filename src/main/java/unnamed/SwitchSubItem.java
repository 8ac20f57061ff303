package unnamed;

/**
 * 带说明文字的开关项
 */
public class SwitchSubItem extends SwitchItem {
}
