package unnamed;

/**
 * 无意义的空事件
 */
public class EmptyEvent {
}
