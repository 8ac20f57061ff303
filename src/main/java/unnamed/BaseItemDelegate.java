package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/**
 * 消息列表各类项的委托基类（列表项类型由子类判断）
 */
@SuppressWarnings("rawtypes")
public abstract class BaseItemDelegate extends AdapterDelegate {
}
