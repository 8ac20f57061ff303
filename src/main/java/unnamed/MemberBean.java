package unnamed;

/**
 * 家庭成员，面板成员事件的内容
 */
public class MemberBean {
}
