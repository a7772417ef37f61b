package com.velvitix.leafdairy;

import static com.velvitix.leafdairy.TestServer.await;
import static com.velvitix.leafdairy.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.layout.RefreshLayout;
import com.velvitix.leafdairy.service.DiaryService;
import com.velvitix.leafdairy.util.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** A finger moving on the layout from one height to another. */
    private static void drag(RefreshLayout layout, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Writes diaries "日记1" to "日记" + count through the app's service. */
    private static void saveDiaries(int count) {
        DiaryService diaries = HttpApi.getInstance().create(DiaryService.class);
        for (int i = 1; i <= count; i++) {
            diaries.saveDiary("日记" + i).blockingFirst();
        }
    }

    private static MainActivity openMain(int rows) {
        MainActivity.diaryList.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> MainActivity.diaryList.size() == rows && MainActivity.pageNo == 1);
        frames();
        return activity;
    }

    /** Picks the day in the date dialog that is showing, and confirms it. */
    private static void pickDay(Calendar day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void firstPageThenTheNextOnPullUpUntilAnEmptyPage() {
        TestServer.signedIn();
        saveDiaries(12);
        MainActivity activity = openMain(10);
        assertEquals("日记12", MainActivity.diaryList.get(0).getContent());
        ListView list = activity.findViewById(R.id.diary_list);
        RefreshLayout layout = activity.findViewById(R.id.refresh_layout);

        list.setSelection(9);
        frames();
        drag(layout, 400, 100);
        await(() -> MainActivity.diaryList.size() == 12);
        assertEquals("日记1", MainActivity.diaryList.get(11).getContent());
        assertEquals(12, list.getAdapter().getCount());

        // Page 3 is empty: loading stops while the list stays at the bottom.
        list.setSelection(11);
        frames();
        drag(layout, 400, 100);
        View loading = activity.findViewById(R.id.loading_progress);
        await(() -> loading.getVisibility() != View.VISIBLE);
        int pageAfterEmpty = MainActivity.pageNo;
        frames();
        drag(layout, 400, 100);
        assertEquals(pageAfterEmpty, MainActivity.pageNo);

        // Back at the top, a pull-down reloads page 1.
        list.setSelection(0);
        frames();
        drag(layout, 100, 200);
        await(() -> MainActivity.pageNo == 1 && MainActivity.diaryList.size() == 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        String phone = TestServer.signedIn();
        saveDiaries(12);
        MainActivity activity = openMain(10);
        ListView list = activity.findViewById(R.id.diary_list);
        RefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        String token = TokenUtil.getToken();

        // Page 2 is refused once, then asked again after signing back in.
        TokenUtil.removeToken();
        list.setSelection(9);
        frames();
        drag(layout, 400, 100);
        await(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        TokenUtil.saveToken(phone, token);
        frames();
        drag(layout, 400, 100);
        await(() -> MainActivity.diaryList.size() == 12);
    }

    @Test
    public void menuFiltersByDayAndOpensTheOtherScreens() {
        TestServer.signedIn();
        HttpApi.getInstance().create(DiaryService.class).saveDiary("今天的日记").blockingFirst();
        MainActivity activity = openMain(1);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        shadowOf(activity).clickMenuItem(1);
        pickDay(yesterday);
        await(() -> "您还未留下笔迹~~".equals(MainActivity.diaryList.get(0).getContent()));
        assertEquals(yesterday.get(Calendar.YEAR) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-"
                + yesterday.get(Calendar.DAY_OF_MONTH), MainActivity.createDateStr);

        shadowOf(activity).clickMenuItem(1);
        pickDay(Calendar.getInstance());
        await(() -> "今天的日记".equals(MainActivity.diaryList.get(0).getContent()));

        shadowOf(activity).clickMenuItem(2);
        assertNull(MainActivity.createDateStr);

        Class<?>[] screens = {DiaryAddActivity.class, null, null, SuggestActivity.class, UpdatePwdActivity.class};
        for (int item : new int[] {0, 3, 4}) {
            shadowOf(activity).clickMenuItem(item);
            assertEquals(screens[item].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void writtenDiaryIsSentToTheFutureAndShowsAfterAPullDown() {
        TestServer.signedIn();
        MainActivity main = openMain(1);
        DiaryAddActivity activity = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        activity.editText.setText("写给未来的我");

        click(activity.imageView);
        await(() -> activity.sendFutureSelf.getVisibility() == View.VISIBLE);
        assertFalse(activity.editText.isEnabled());
        assertEquals(View.GONE, activity.imageView.getVisibility());

        click(activity.sendFutureSelf);
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        pickDay(nextWeek);
        await(activity::isFinishing);

        drag(main.findViewById(R.id.refresh_layout), 100, 200);
        await(() -> "写给未来的我".equals(MainActivity.diaryList.get(0).getContent()));
    }

    @Test
    public void suggestionIsSent() {
        TestServer.signedIn();
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        activity.suggestTitleText.setText("夜间模式");
        activity.suggestContentText.setText("晚上写日记太亮了");

        click(activity.findViewById(R.id.suggest_save_btn));

        await(activity::isFinishing);
        assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputIsRefused() {
        TestServer.signedIn();
        DiaryAddActivity diaryAdd = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        diaryAdd.editText.setText("   ");
        click(diaryAdd.imageView);
        assertEquals("请输入日志", ShadowToast.getTextOfLatestToast());
        click(diaryAdd.sendFutureSelf);
        assertNull(ShadowDialog.getLatestDialog());

        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(suggest.findViewById(R.id.suggest_save_btn));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        suggest.suggestTitleText.setText("标题");
        click(suggest.findViewById(R.id.suggest_save_btn));
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }
}
