package com.pelmezo.tinysix.pulltorefresh.pullableview;

/**
 * 可下拉的View必须实现的借口
 */
public interface Pullable {
    /**
     * 判断是否可下拉
     * @return true可以下拉，false不可以
     */
    boolean canPullDown();

    /**
     * 判断是否可上拉
     * @return true可以上拉，false不可以
     */
    boolean canPullUp();
}
