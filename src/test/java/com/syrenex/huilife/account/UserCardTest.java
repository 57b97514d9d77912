/*
 * Opens the neighbour card for a uuid passed in the bund_user_uuid_key extra and checks it against
 * the stub backend. A seeded neighbour is shown field by field once the lookup answers, and an
 * unknown uuid is refused with a toast.
 */
package com.syrenex.huilife.account;

import android.content.Intent;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.UserInfoCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The user card of a neighbour, looked up by uuid (customer/lookup.h). */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    /**
     * Builds the card screen and runs it to the resumed state for the given uuid; each call makes
     * a new activity.
     */
    private static UserInfoCardActivity card(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoCardActivity.class).putExtra("bund_user_uuid_key", uuid);
        return Robolectric.buildActivity(UserInfoCardActivity.class, intent).setup().get();
    }

    @Test
    public void cardShowsTheLookedUpUserAndAnUnknownOneIsRefused() {
        // Called for its setup of the stub backend; the returned value is not needed here.
        backend();
        loginAs("c-1001");
        UserInfoCardActivity card = card("c-1002");
        // The name is filled asynchronously after the lookup, so the other fields are checked only
        // once it appears.
        waitFor("the card", () -> "李四".equals(text(card, R.id.tv_name)));
        assertEquals("13800000002", text(card, R.id.tv_account));
        assertEquals("13800000002", text(card, R.id.tv_phone));
        assertEquals("女", text(card, R.id.tv_sex));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_sex).getVisibility());
        assertEquals("1992-08-15", text(card, R.id.tv_birthday));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_age).getVisibility());
        assertEquals("深圳市南山区蛇口花园5栋102", text(card, R.id.tv_address));
        assertEquals("你好邻居", text(card, R.id.tv_remark));

        // The returned screen is not needed, because the refusal is seen only as the latest toast.
        card("c-9999");
        waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
