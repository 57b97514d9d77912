/*
 * Robolectric tests of MyNeighboursActivity, whose fragments show the customer's own posts
 * (EXTRA_TYPE 0) and applications (EXTRA_TYPE 1). list() finds each fragment's recycler view by
 * that argument. Loading is asynchronous, so tests wait on the adapters' item lists before tapping
 * rows and checking the intents, toasts and backend tables. The last test adds events to the
 * backend and calls the refresh, checking that paging starts over and a second page loads again.
 */
package com.syrenex.huilife.neighbours;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.module.account.activity.UserInfoCardActivity;
import com.syrenex.huilife.module.neighbours.activity.MyNeighboursActivity;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My posts with the applicants' avatars, my applications with cancel. */
@RunWith(RobolectricTestRunner.class)
public class MyNeighboursTest {

    @Test
    public void applicantAvatarUnderMyPostsOpensTheUserCard() {
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        MyNeighboursActivity activity = Robolectric.buildActivity(MyNeighboursActivity.class).setup().get();
        RecyclerView posts = list(activity, 0);
        // The applied number counts places, not people: the one applicant, c-1002, took two
        // places, so row 1 shows 2 with a single avatar.
        TestSupport.waitFor("my posts", () -> ((BaseRecyclerAdapter) posts.getAdapter()).getItems().size() == 2);

        View post = row(posts, 1);
        assertEquals("周六早上羽毛球", text(post, R.id.tv_theme));
        assertEquals("2", text(post, R.id.tv_applied_number_of_people));
        RecyclerView avatars = post.findViewById(R.id.image_recycler_view);
        assertEquals(1, avatars.getAdapter().getItemCount());
        // Tapping the avatar opens the user card, passing the applicant's uuid under
        // bund_user_uuid_key.
        row(avatars, 0).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("c-1002", card.getStringExtra("bund_user_uuid_key"));
        // A post with no applicants hides its avatar list.
        assertEquals(View.GONE, row(posts, 0).findViewById(R.id.image_recycler_view).getVisibility());
    }

    @Test
    public void cancelMyApplicationThenTheListRefreshes() {
        JsonArray applies = TestSupport.backend().table("neighbourApplies");
        TestSupport.loginAs("c-1002");
        MyNeighboursActivity activity = Robolectric.buildActivity(MyNeighboursActivity.class).setup().get();
        // Switches to the applications tab before its list is read.
        click(activity.findViewById(R.id.btn_my_apply));
        RecyclerView applications = list(activity, 1);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) applications.getAdapter();
        TestSupport.waitFor("my applications", () -> adapter.getItems().size() == 1);

        View application = row(applications, 0);
        assertEquals("周六早上羽毛球", text(application, R.id.tv_theme));
        // An applied event's button shows the applied label followed by the number of places.
        assertEquals("已报名（已报名2", text(application, R.id.btn_applied));
        // Tapping it cancels the application. The row leaves the reloaded list, a toast confirms,
        // and neighbourApplies, which held only this application, becomes empty.
        application.findViewById(R.id.btn_applied).performClick();
        TestSupport.waitFor("the refresh", () -> adapter.getItems().isEmpty());
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, applies.size());
    }

    @Test
    public void pullRefreshWithMorePagesLoadsTheNextPageAgain() {
        JsonArray events = TestSupport.backend().table("neighbourEvents");
        TestSupport.loginAs("c-1001");
        MyNeighboursActivity activity = Robolectric.buildActivity(MyNeighboursActivity.class).setup().get();
        RecyclerView posts = list(activity, 0);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) posts.getAdapter();
        TestSupport.waitFor("my posts", () -> adapter.getItems().size() == 2);

        // 又发布了 10 个活动，下拉刷新后能再加载第二页
        NeighboursTest.addCopies(events, "n-1", 10);
        ((RecyclerRefreshLayout) posts.getParent()).onRefresh();
        TestSupport.waitFor("the first page", () -> adapter.getItems().size() == 10);
        // Lays the list out so scrollBy can move it. The large offset reaches the end and loads
        // the next page, which brings the last two posts.
        TestSupport.layOut(posts);
        posts.scrollBy(0, 100000);
        TestSupport.waitFor("the second page", () -> adapter.getItems().size() == 12);
    }

    /** The list of the tab: EXTRA_TYPE 0 my posts, 1 my applications. */
    private static RecyclerView list(MyNeighboursActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("EXTRA_TYPE") == type) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }
}
