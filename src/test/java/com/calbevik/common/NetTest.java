package com.calbevik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brametec.quancai.AppTestBase;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Call;

/**
 * Checks the network helpers. ConvertUtil hands back the data only for a success code and
 * otherwise toasts the server's message. The callbacks of the HttpBuiler builders send HTTP errors
 * and unparseable bodies to onError. The callbacks run on the main looper, so waitFor idles it
 * until one of them has filled the array.
 */
public class NetTest extends AppTestBase {

    @Test
    public void convertGivesTheDataOnlyForCode200() {
        // For code 200 the data field comes back; for any other code the result is null and msg is
        // shown as a toast.
        ConvertUtil<Object> convert = new ConvertUtil<>(RuntimeEnvironment.getApplication());
        assertEquals("x", convert.convert(new Gson().fromJson("{\"code\":200,\"msg\":\"成功\",\"data\":\"x\"}", PublicData.class)));
        assertNull(convert.convert(new Gson().fromJson("{\"code\":400,\"msg\":\"金币不足\",\"data\":\"x\"}", PublicData.class)));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorsAndUnreadableBodiesReachOnError() throws Exception {
        // A one-element array lets the anonymous callbacks write a result that the test can read.
        final String[] error = new String[1];
        HttpBuiler.getBuilder("https://api.riddle.example/nothing", null).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e.getMessage();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                error[0] = "answered";
            }
        });
        waitFor(() -> error[0] != null);
        // An unknown path gets a 404, which reaches onError with the message "HTTP 404" and never
        // reaches onResponse.
        assertEquals("HTTP 404", error[0]);

        error[0] = null;
        // The ranking response is valid JSON, but it does not fit List<String>, so the parse fails
        // inside the callback.
        HttpBuiler.getBuilder("https://api.riddle.example/yg-api/riddle/rankingData", null).build().execute(new GenericsCallback<List<String>>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e.getClass().getSimpleName();
            }

            @Override
            public void onResponse(List<String> response, int id) {
                error[0] = "answered";
            }
        });
        waitFor(() -> error[0] != null);
        // The Gson parse error itself, not an HTTP error, is what reaches onError.
        assertEquals("JsonSyntaxException", error[0]);
    }
}
