/*
 * Starts a PayServer with no merchants on a free port and points Constants.server_host at it. It
 * then captures System.out while an SmsTask runs, so the printed code can be checked. With the
 * server stopped, the same request is expected to yield "999999".
 */
package cn.ixberel.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixberel.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import payserver.PayServer;

/** The signed SMS code request. */
@RunWith(RobolectricTestRunner.class)
public class SmsTaskTest {

	@Test
	public void signedRequestGetsACodeAndNoServerGives999999() throws Exception {
		PayServer server = new PayServer(0, new JSONObject());
		Constants.server_host = "http://127.0.0.1:" + server.port();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The server prints the code inside this JVM, so redirecting stdout captures it; the
		// finally block restores stdout even on timeout.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		String reply;
		try {
			reply = new SmsTask("13800138000").execute().get(10, TimeUnit.SECONDS);
		} finally {
			System.setOut(out);
			server.stop();
		}
		// The server answers "000" only when the chkValue it received matches its own MD5, and
		// "002" otherwise.
		assertEquals("000", JSON.parseObject(reply).getString("respCode"));
		assertTrue(printed.toString("UTF-8").matches("(?s).*sms code for 13800138000: \\d{6}.*"));

		assertEquals("999999", new SmsTask("13800138000").execute().get(10, TimeUnit.SECONDS));
	}
}
