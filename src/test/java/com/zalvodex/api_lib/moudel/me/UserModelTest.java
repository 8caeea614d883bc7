/*
 * Tests UserModel's login flows against the music API server started by TestHost: a CPSP token and
 * anonymous guest login, QR login polled through its statuses, one-time refresh tokens, and the
 * app-wide reaction to an expired access token. Each test first logs in as a guest and installs
 * the access token on ApiManager, since later requests carry it. RxWait.value unwraps a single
 * result, while done over test() yields an observer whose errors can be read.
 */
package com.zalvodex.api_lib.moudel.me;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.api_lib.RxWait.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.PollingQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import org.greenrobot.eventbus.EventBus;
import com.zalvodex.common_lib.eventbus.event.AccessTokenExpirationEvent;
import com.zalvodex.tools.TestHost;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {
    private UserModel model;

    @Before
    public void setUp() {
        // The server is started before each test and VIP is reset, so a setVip(true) from an
        // earlier test does not leak in.
        TestHost.startMusicApi();
        TestHost.musicApi.setVip(false);
        model = ApiManager.getInstance().getUserModel(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in anonymously and installs the access token on ApiManager, so following model calls
     * are made as this guest.
     */
    private LoginAnonymResponse guest() {
        LoginAnonymResponse tokens = value(model.loginAnonym()).getResult();
        ApiManager.getInstance().setAccessToken(tokens.getAccessToken());
        return tokens;
    }

    @Test
    public void guestLoginAfterCpspTokenGivesTokensWithLifetime() {
        // The server's token is recognised only by its "cpsp-" prefix.
        assertTrue(value(model.getCpspToken("pNvVV9SERnMdeyRz07a3pL94Lfw=")).getToken().startsWith("cpsp-"));
        LoginAnonymResponse tokens = guest();
        assertFalse(tokens.getAccessToken().isEmpty());
        assertFalse(tokens.getRefreshToken().isEmpty());
        assertEquals("7200", tokens.getExpiresTime());
        // A guest session has no profile, so getUserInfo succeeds with a null result instead of
        // failing.
        assertNull("a guest has no profile", value(model.getUserInfo()).getResult());
    }

    @Test
    public void qrLoginPollsUntilConfirmedThenProfileIsNotVip() {
        guest();
        LoginQRCodeResponse code = value(model.getLoginQRCode()).getResult();
        // The QR code URL is built on the same host as the API server.
        assertTrue(code.getQrCodeUrl().startsWith(TestHost.musicApi.url()));
        PollingQRCodeResponse polled = value(model.pollingQRCode(code.getUniKey())).getResult();
        // A fresh key first polls as 801, and polling repeats until 803, the status that carries
        // the login tokens.
        assertEquals("801", polled.getStatus());
        while (!"803".equals(polled.getStatus())) {
            polled = value(model.pollingQRCode(code.getUniKey())).getResult();
        }
        assertEquals("7200", polled.getAccessToken().getExpireTime());
        // The QR login's token replaces the guest's, so the profile fetched next belongs to the
        // logged-in user.
        ApiManager.getInstance().setAccessToken(polled.getAccessToken().getAccessToken());
        UserInfoResponse user = value(model.getUserInfo()).getResult();
        assertEquals("车载用户", user.getNickname());
        assertNull(user.getVipDetail());
        // VIP is read on each getUserInfo call, so switching it on yields one vipDetail entry
        // without logging in again.
        TestHost.musicApi.setVip(true);
        assertEquals(1, value(model.getUserInfo()).getResult().getVipDetail().size());
        // Polling the same key after 803 now reports 800.
        assertEquals("800", value(model.pollingQRCode(code.getUniKey())).getResult().getStatus());
    }

    @Test
    public void refreshGivesNewTokensOnceForEachRefreshToken() {
        LoginAnonymResponse first = guest();
        // A refresh token works once: its first use returns a different access token, and a second
        // use fails with a ResponseThrowable coded 401.
        LoginAnonymResponse second = value(model.refreshAccessToken(first.getRefreshToken())).getResult();
        assertNotEquals(first.getAccessToken(), second.getAccessToken());
        ResponseThrowable reused = (ResponseThrowable) done(model.refreshAccessToken(first.getRefreshToken()).test()).errors().get(0);
        assertEquals(401, reused.getCode());
    }

    /**
     * Records the code of every AccessTokenExpirationEvent posted on the default EventBus.
     */
    public static class ExpiryListener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(AccessTokenExpirationEvent<?> event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void expiredAccessTokenLogsOutAndTellsTheApp() {
        guest();
        ExpiryListener listener = new ExpiryListener();
        EventBus.getDefault().register(listener);
        // Invalidates the tokens the server has issued, so the next authenticated request is
        // answered with 401.
        TestHost.musicApi.expireTokens();

        // Any authenticated request can trip the expiry handling; a hot-words search serves here.
        Throwable error = done(ApiManager.getInstance().getSearchModel(RuntimeEnvironment.getApplication())
                .getSearchHotWords(5).test()).errors().get(0);
        // The expiry event arrives asynchronously, so poll for it before unregistering.
        until(() -> !listener.codes.isEmpty());
        EventBus.getDefault().unregister(listener);
        assertEquals(401, ((ResponseThrowable) error).getCode());
        assertEquals(108, (int) listener.codes.get(0));
        // After expiry the stored access token is cleared to the empty string.
        assertEquals("", Constant.getAccessToken());
    }
}
