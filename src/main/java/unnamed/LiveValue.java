package unnamed;

import android.arch.lifecycle.MutableLiveData;

/**
 * 可观察的值：仓库把请求结果放进来，页面观察它
 */
public class LiveValue<T> extends MutableLiveData<T> {
}
