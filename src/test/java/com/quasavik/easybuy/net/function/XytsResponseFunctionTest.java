/*
 * Checks the response envelope rule: apply returns the data field as a string only when code is
 * 0000 and isAllowed is 0. Any other response makes it throw XytsResponseException carrying the
 * code, the server message, the text shown to the user and the data. The helper refused turns a
 * missing exception into a test failure.
 */
package com.quasavik.easybuy.net.function;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The envelope rules every request goes through. */
@RunWith(RobolectricTestRunner.class)
public class XytsResponseFunctionTest {

    /**
     * Returns the exception apply throws; if apply returns normally the test fails naming the
     * accepted response. The final return is never reached, since fail throws.
     */
    private static XytsResponseException refused(String response) throws Exception {
        try {
            new XytsResponseFunction().apply(response);
        } catch (XytsResponseException e) {
            return e;
        }
        fail("accepted " + response);
        return null;
    }

    @Test
    public void successNeedsCode0000AndIsAllowed0AndHandsOnTheData() throws Exception {
        XytsResponseFunction function = new XytsResponseFunction();
        // Object data comes back as its JSON text.
        assertEquals("{\"a\":1}", function.apply("{\"code\":\"0000\",\"msg\":\"\",\"isAllowed\":\"0\",\"data\":{\"a\":1}}"));
        assertEquals("", function.apply("{\"code\":\"0000\",\"msg\":\"\",\"isAllowed\":\"0\",\"data\":\"\"}"));
        // A missing data field gives an empty string, just as an empty one does.
        assertEquals("", function.apply("{\"code\":\"0000\",\"isAllowed\":\"0\"}"));
    }

    @Test
    public void refusalsCarryTheServerMessageOrTheTipForTheUser() throws Exception {
        // ContextUtil is initialised with an activity so the permission tip resource can be read
        // through it below.
        ContextUtil.init(Robolectric.buildActivity(Activity.class).setup().get());

        // A non-0000 code is refused; the server msg becomes the shown message and the data object
        // is kept as JSON text.
        XytsResponseException error = refused("{\"code\":\"0001\",\"msg\":\"密码错误\",\"isAllowed\":\"0\",\"data\":{\"x\":2}}");
        assertEquals("0001", error.getCode());
        assertEquals("密码错误", error.getShowMessage());
        assertEquals("{\"x\":2}", error.getJsonData());

        // Code 0000 with isAllowed 1 is still refused: the server msg stays as getMessage while
        // the user is shown the permission tip.
        error = refused("{\"code\":\"0000\",\"msg\":\"无权限\",\"isAllowed\":\"1\",\"data\":\"\"}");
        assertEquals("无权限", error.getMessage());
        assertEquals(ContextUtil.getString(R.string.xyts_user_request_permission_tips), error.getShowMessage());

        // With code 0002 and an empty msg, the shown message falls back to a fixed English text.
        assertEquals("User don't have request permission!", refused("{\"code\":\"0002\",\"msg\":\"\",\"isAllowed\":\"0\"}").getShowMessage());
    }
}
