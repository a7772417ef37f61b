/*
 * Pull-to-refresh and pull-to-load-more container for a ListView that holds three children in
 * order: a header, the list, and a footer. The header is laid out above the top edge and the
 * footer below the bottom edge, and the whole layout is scrolled to reveal them. The list's scroll
 * callback sets the top and bottom flags, onInterceptTouchEvent uses them to take over a drag, and
 * onTouchEvent follows the finger and on release either starts a request or scrolls back. Refresh
 * replaces and load-more appends to MainActivity's shared diaryList and pageNo, while a Scroller
 * driven by computeScroll animates every snap.
 */
package com.velvitix.leafdairy.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.velvitix.leafdairy.MainActivity;
import com.velvitix.leafdairy.R;
import com.velvitix.leafdairy.bvo.Diary;
import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.common.LeafDiaryApplication;
import com.velvitix.leafdairy.common.ResultInfo;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.DiaryService;
import com.velvitix.leafdairy.util.Utils;

/**
 * 下拉刷新布局
 */
public class RefreshLayout extends FrameLayout implements AbsListView.OnScrollListener {

    private boolean isBottom;                   // 是否位于底部
    private boolean isTop;                      // 是否位于顶部
    private float downY;
    private float startY;                       // 记录上次触摸Y坐标位置
    private float upY;
    private boolean isIntercept;                // 是否拦截子控件的Touch事件
    /**
     * Set when a load-more returns an empty page; while it is set and the list is at the bottom,
     * onTouchEvent ignores touches.
     */
    private boolean isAllData = false;

    private View headerView;                    // 头布局
    private int headerWidth;                    // 头布局宽度
    private int headerHeight;                   // 头布局高度

    private View contentView;                   // 内容布局
    private int contentWidth;                   // 内容布局宽度
    private int contentHeight;                  // 内容布局高度

    private View footerView;                    // 尾布局
    private int footerWidth;                    // 尾布局宽度
    private int footerHeight;                   // 尾布局高度

    private ListView listView;                  // ListView控件
    private int dividerHeight;                  // 分割线高度
    private TextView refreshText;               // 下拉刷新提示
    private ProgressBar refreshProgress;        // 下拉刷新进度
    private TextView loadingText;               // 加载更多提示
    private ProgressBar loadingProgress;        // 加载更多进度

    private int refreshHeight;                  // 刷新高度
    private int loadingHeight;                  // 加载高度

    private Scroller scroller;                  // Scroller

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        // Children are read by index, so the layout must declare header, list, footer in that
        // order, and the second child must be a ListView or the cast fails.
        super.onFinishInflate();
        headerView = getChildAt(0);
        contentView = getChildAt(1);
        footerView = getChildAt(2);

        listView = (ListView) contentView;
        refreshText = headerView.findViewById(R.id.refresh_state);
        refreshProgress = headerView.findViewById(R.id.refresh_progress);
        loadingProgress = footerView.findViewById(R.id.loading_progress);
        loadingText = footerView.findViewById(R.id.loading_state);
        listView.setOnScrollListener(this);
        // The original divider height is kept so a refresh can restore it after the empty-list
        // placeholder sets it to 0.
        dividerHeight = listView.getDividerHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 头布局宽高
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
        // 内容布局宽高
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();
        // 尾布局宽高
        footerWidth = footerView.getMeasuredWidth();
        footerHeight = footerView.getMeasuredHeight();

        // 刷新高度为头布局三分之二
        refreshHeight = headerHeight * 2 / 3;
        loadingHeight = loadingProgress.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Header sits at negative y and footer starts at contentHeight, so a negative scrollY
        // uncovers the header and a positive one uncovers the footer.
        headerView.layout(0, -headerHeight, headerWidth, 0);
        contentView.layout(0, 0, contentWidth, contentHeight);
        footerView.layout(0, contentHeight, footerWidth, contentHeight + footerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isBottom && isAllData) {
            return false;
        }
        // Reaching the top clears the all-loaded state, so pulling up at the bottom can try
        // loading again.
        if (isTop) {
            isAllData = false;
        }
        float endY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:   // DOWN 记录手指按下时Y坐标位置
                startY = endY;
                break;
            case MotionEvent.ACTION_MOVE:   // MOVE 手指移动
                if (isTop) {
                    // Positive when the finger moves down; startY is reset on every move, so this
                    // is the step since the last event.
                    float moveY = endY - startY;

                    // Example: scrollY -40 and a 10 px downward step give -50; the next line turns
                    // any result that is not negative into 0, so only the header can be pulled
                    // out.
                    int preMoveY = (int) (getScrollY() - moveY);
                    // 限制只能向下拉出头布局
                    preMoveY = 0 < -preMoveY ? preMoveY : 0;
                    // 不超过头部高度时，根据下拉高度同步调整头部位置
                    if (-preMoveY < headerHeight) {
                        scrollTo(0, preMoveY);
                        refreshProgress.setVisibility(INVISIBLE);
                        if (-preMoveY < refreshHeight) {
                            refreshText.setText("继续下拉刷新~~");
                        } else {
                            refreshText.setText("努力加载中...");
                        }
                    }
                } else if (isBottom) {
                    float moveY = endY - startY;

                    // When top and bottom are both true, as with a short list, the top branch
                    // takes the gesture.
                    int preMoveY = (int) (getScrollY() - moveY);
                    int scrollY = 0;
                    if (preMoveY < 0) {
                        loadingProgress.setVisibility(INVISIBLE);
                    } else {
                        // 限制不超过加载高度
                        scrollY = preMoveY < loadingHeight ? preMoveY : loadingHeight + 5;
                    }
                    // 根据上拉高度，同步调整尾部位置
                    scrollTo(getScrollX(), scrollY);
                }
                startY = endY;
                break;
            case MotionEvent.ACTION_UP:     // UP 手指抬起
                if (isTop) {
                    // 下拉距离 > 刷新高度，执行刷新逻辑
                    if (-getScrollY() > refreshHeight) {
                        startRefreshing();
                    } else {
                        stopRefreshing();
                    }
                } else if (isBottom) {
                    // 上拉距离 > 加载高度，执行加载逻辑
                    if (getScrollY() > loadingHeight) {
                        isIntercept = true;
                        startLoading();
                    } else {
                        stopLoading();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // All other touches are consumed, so events after an intercept never fall back to the
        // list.
        return true;
    }

    /**
     * 开始刷新
     */
    public void startRefreshing() {
        // Animates to scrollY = -refreshHeight so part of the header stays visible during the
        // request; from -130 with a threshold of 100 the delta is +30.
        scroller.startScroll(getScrollX(), getScrollY(), 0, -refreshHeight - getScrollY());
        refreshProgress.setVisibility(VISIBLE);
        invalidate();
        // Asks for page 1 with MainActivity's page size and date, and on success replaces the
        // whole list.
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(DiaryService.class).getDiary(1, MainActivity.pageSize, MainActivity.createDateStr), new DisposableObserverV2<>(new OnResultListener<ResultInfo<Diary>>() {
            @Override
            public void success(ResultInfo<Diary> resultInfo) {
                MainActivity.diaryList.clear();
                MainActivity.pageNo = 1;
                listView.setDividerHeight(dividerHeight);
                // An empty result shows one placeholder entry with no divider instead of an empty
                // list.
                if (resultInfo.getRows().size() == 0) {
                    listView.setDividerHeight(0);
                    Diary diary = new Diary();
                    diary.setContent("您还未留下笔迹~~");
                    resultInfo.getRows().add(diary);
                }
                MainActivity.diaryList.addAll(resultInfo.getRows());
                if (null != MainActivity.adapter) {
                    MainActivity.adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }

            @Override
            public void fail(String msg) {
                stopRefreshing();
                // Errors are shown on whichever activity is current, not on this view's context.
                Utils.showMsg(LeafDiaryApplication.getCurrentActivity().get(), msg);
            }
        }));
    }

    /**
     * 刷新结束
     */
    private void stopRefreshing() {
        // Scrolls back to 0, hiding the header, and jumps the list to its first row.
        scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY());
        listView.setSelection(0);
        invalidate();
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        // Ends at scrollY = footerHeight so the whole footer is shown while loading.
        scroller.startScroll(getScrollX(), getScrollY(), 0, footerHeight - getScrollY());
        loadingProgress.setVisibility(VISIBLE);
        loadingText.setText("努力加载中...");
        invalidate();
        // The page number is raised before the request; the callbacks below lower it again when
        // nothing is appended.
        MainActivity.pageNo++;
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(DiaryService.class).getDiary(MainActivity.pageNo, MainActivity.pageSize, MainActivity.createDateStr), new DisposableObserverV2<>(new OnResultListener<ResultInfo<Diary>>() {
            @Override
            public void success(ResultInfo<Diary> resultInfo) {
                if (resultInfo.getRows().size() == 0) {
                    // An empty page marks all data as loaded, which stops further pull-up loads
                    // until the list reaches the top; the page is asked for again after that.
                    MainActivity.pageNo--;
                    isAllData = true;
                } else {
                    MainActivity.diaryList.addAll(resultInfo.getRows());
                    if (null != MainActivity.adapter) {
                        MainActivity.adapter.notifyDataSetChanged();
                    }
                }
                stopLoading();
            }

            @Override
            public void fail(String msg) {
                // The page that failed is asked for again on the next pull-up.
                MainActivity.pageNo--;
                stopLoading();
                Utils.showMsg(LeafDiaryApplication.getCurrentActivity().get(), msg);
            }
        }));
    }

    /**
     * 加载结束
     */
    private void stopLoading() {
        // Scrolls back to 0 and hides the progress bar; the footer text keeps its last value.
        scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY());
        loadingProgress.setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with interception off and both reference points at the down
                // position.
                isIntercept = false;
                downY = moveY;
                upY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTop) {
                    // 位于顶部 && 下拉
                    if (upY - moveY < 0) {
                        isIntercept = true;
                        // Stops ancestor views from taking the gesture once this layout claims it.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 位于顶部 && 上拉
                    else if (moveY - upY < 0) {
                        isIntercept = false;
                    }
                } else if (isBottom) {
                    // 位于底部 && 上拉
                    if (moveY - downY < 0) {
                        isIntercept = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 位于底部 && 下拉
                    else if (moveY - downY > 0) {
                        isIntercept = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = 0;
                downY = 0;
                break;
            default:
                break;
        }
        // Once this returns true, later events of the gesture go to onTouchEvent instead of the
        // list.
        return isIntercept;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True while item 0 is visible at all, even partly scrolled.
        isTop = firstVisibleItem == 0;
        // Example: first 5, visible 5, total 10 gives true; an empty list gives 0 + 0 == 0, so it
        // is both top and bottom.
        isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断Scroller是否执行完毕
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            invalidate();
        }
    }
}
