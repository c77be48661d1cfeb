/*
 * Robolectric tests for DownloadHelper, HttpClientHelper and ContextUtil against a com.sun
 * HttpServer on a free loopback port, set up fresh before each test. Each server path gives one
 * shape of reply: text, binary, an echo of the request, an empty 204, a truncated body, or one
 * held on latches until the test releases it. Download messages go through an IHandler whose
 * main-looper Handler records them, so tests idle the main looper before reading the list.
 * Location tests use the shadow LocationManager and run ContextUtil on a thread of its own with a
 * looper.
 */
package com.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.mobile.download.DownloadHelper;
import com.mobile.download.inter.IHandler;
import com.mobile.http.HttpClientHelper;
import com.mobile.utils.ContextUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The library's public helpers against a small HTTP server on 127.0.0.1 that the test starts. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Message codes the IHandler hands out, checked against what arrives.
	 */
	private static final int LENGTH = 1, PROGRESS = 2;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;

	/**
	 * A cached pool, so /slow can block one thread while another request is served.
	 */
	private final ExecutorService serverThreads = Executors.newCachedThreadPool();

	/** /slow: counts its arrival down, then answers once released. */
	private final CountDownLatch slowArrived = new CountDownLatch(1), slowRelease = new CountDownLatch(1);

	private String base;

	/**
	 * Filled with i cast to byte, so the pattern repeats every 256 bytes and a misplaced chunk
	 * would differ.
	 */
	private final byte[] file = new byte[5000];

	/** The messages the download posted: {what, obj}. */
	private final List<int[]> messages = new ArrayList<int[]>();

	private final IHandler handler = new IHandler() {
		// msg.obj is cast to Integer, so every message the download posts must carry an Integer.
		private final Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(new int[] { msg.what, (Integer) msg.obj }));

		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public int getFileLengthMsgCode() {
			return LENGTH;
		}

		@Override
		public int getProgressMsgCode() {
			return PROGRESS;
		}
	};

	@Before
	public void startServer() throws IOException {
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) i;
		}
		// Port 0 lets the system choose a free port; base reads it back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", ex -> reply(ex, "line one\nline two\n".getBytes(StandardCharsets.US_ASCII)));
		server.createContext("/file", ex -> reply(ex, file));
		// Echoes what arrived: method, path and query, the X-Demo header, the content type and body.
		server.createContext("/echo", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
			reply(ex, (ex.getRequestMethod() + " " + ex.getRequestURI() + " | " + ex.getRequestHeaders().getFirst("X-Demo")
					+ " | " + ex.getRequestHeaders().getFirst("Content-Type") + " | " + body).getBytes(StandardCharsets.US_ASCII));
		});
		server.createContext("/none", ex -> {
			// Length -1 means no response body is sent.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		// Promises 100 bytes, sends 9 and closes the connection.
		server.createContext("/cut", ex -> {
			ex.sendResponseHeaders(200, 100);
			ex.getResponseBody().write("line one\n".getBytes(StandardCharsets.US_ASCII));
			ex.close();
		});
		server.createContext("/slow", ex -> {
			slowArrived.countDown();
			try {
				// Bounded wait, so a failing test cannot hold a server thread more than 5 seconds.
				slowRelease.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			reply(ex, "slow".getBytes(StandardCharsets.US_ASCII));
		});
		server.setExecutor(serverThreads);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// shutdownNow interrupts a /slow handler still waiting on its latch.
		serverThreads.shutdownNow();
	}

	/** Starts the call on a thread of its own with a looper, as location updates need; get it with a time limit. */
	private static <T> FutureTask<T> start(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(() -> {
			Looper.prepare();
			task.run();
		});
		// Daemon, so a call that never returns does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	private FutureTask<String> delete(String path) {
		// Null params and encoding; run on its own thread so the caller can bound it with a
		// timeout.
		return start(() -> HttpClientHelper.getInstance().deleteMsg(base + path, null, null));
	}

	private static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	@Test
	public void downloadReturnsPageTextWithoutLineBreaks() throws Exception {
		assertEquals("line oneline two", DownloadHelper.download(base + "/page"));
	}

	@Test
	public void downloadSavesFileWithLengthAndProgress() throws Exception {
		String path = new File(tmp.getRoot(), "saved/demo.bin").getPath();
		File saved = DownloadHelper.download(base + "/file", path, handler);
		assertArrayEquals(file, Files.readAllBytes(saved.toPath()));
		// The posted messages sit on the paused main looper until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// The first message is the length; the rest are progress values rising strictly to 5000.
		assertArrayEquals(new int[] { LENGTH, 5000 }, messages.get(0));
		int last = 0;
		for (int[] message : messages.subList(1, messages.size())) {
			assertEquals(PROGRESS, message[0]);
			assertTrue(message[1] > last);
			last = message[1];
		}
		assertEquals(5000, last);

		// A file already at the path is replaced.
		Files.write(saved.toPath(), "old".getBytes(StandardCharsets.US_ASCII));
		assertArrayEquals(file, Files.readAllBytes(DownloadHelper.download(base + "/file", path, handler).toPath()));
	}

	@Test
	public void downloadGivesNothingForMissingOrNonNetworkUrls() throws Exception {
		// stale shows which failures remove the target file: empty arguments leave it, a non-http
		// URL deletes it.
		File stale = tmp.newFile("stale.bin");
		assertNull(DownloadHelper.download(null));
		assertNull(DownloadHelper.download(""));
		assertNull(DownloadHelper.download("", stale.getPath(), handler));
		assertNull(DownloadHelper.download(base + "/file", "", handler));
		assertTrue(stale.exists());
		assertNull(DownloadHelper.download("ftp://127.0.0.1/file", stale.getPath(), handler));
		assertFalse(stale.exists());
		shadowOf(Looper.getMainLooper()).idle();
		// No length or progress message is posted for any of these failures.
		assertTrue(messages.isEmpty());
	}

	@Test
	public void httpClientSendsParametersAndHeadersAsGiven() throws Exception {
		HttpClientHelper http = HttpClientHelper.getInstance();
		Header[] headers = { new BasicHeader("X-Demo", "demo-1") };
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("a", 1);
		params.put("b", "x y");
		params.put("name", "张三");
		// The form body is URL-encoded UTF-8: the space becomes + and each of the two characters
		// three escaped bytes.
		String form = "application/x-www-form-urlencoded; charset=UTF-8 | a=1&b=x+y&name=%E5%BC%A0%E4%B8%89";

		// GET puts the params in the query and sends no content type; the trailing empty field is
		// the empty body.
		assertEquals("GET /echo?a=1&b=x+y&name=%E5%BC%A0%E4%B8%89 | demo-1 | null | ",
				http.getMsg(base + "/echo", params, null, HttpClientHelper.ENCODE_UTF8, headers));
		assertEquals("POST /echo | demo-1 | " + form,
				http.postMsg(base + "/echo", params, null, HttpClientHelper.ENCODE_UTF8, headers));
		assertEquals("PUT /echo | demo-1 | " + form,
				http.putMsg(base + "/echo", params, null, HttpClientHelper.ENCODE_UTF8, headers));
		// DELETE keeps the query already in the URL and sends no body.
		assertEquals("DELETE /echo?id=7 | demo-1 | null | ",
				http.deleteMsg(base + "/echo?id=7", null, HttpClientHelper.ENCODE_UTF8, headers));
	}

	@Test
	public void httpClientGivesEmptyTextForReplyWithoutBody() throws Exception {
		// A 204 with no body gives the empty string, not null.
		assertEquals("", delete("/none").get(5, TimeUnit.SECONDS));
	}

	@Test
	public void httpClientFailsOnBodyCutShort() throws Exception {
		FutureTask<String> cut = delete("/cut");
		ExecutionException e = assertThrows(ExecutionException.class, () -> cut.get(5, TimeUnit.SECONDS));
		// The cause is the IOException from reading fewer bytes than promised.
		assertTrue(e.getCause() instanceof IOException);
	}

	@Test
	public void httpClientServesTwoThreadsAtOnce() throws Exception {
		FutureTask<String> slow = delete("/slow");
		// Waits until /slow is being served before the second call, so the two overlap.
		assertTrue(slowArrived.await(5, TimeUnit.SECONDS));
		// This answer arrives while /slow is still held, so the two calls are not serialized.
		assertEquals("line oneline two", delete("/page").get(5, TimeUnit.SECONDS));
		slowRelease.countDown();
		assertEquals("slow", slow.get(5, TimeUnit.SECONDS));
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Field initializers run again for each test, on a fresh application.
	 */
	private final ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

	private final Location fix = new Location(LocationManager.GPS_PROVIDER);

	@Test
	public void locationGivesTheChosenProvidersFix() throws Exception {
		fix.setLatitude(31.5);
		// The fix is stored before the call starts, so a last known location is already there.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		assertEquals(31.5, start(() -> ContextUtil.getLocation(context)).get(5, TimeUnit.SECONDS).getLatitude(), 0);
	}

	@Test
	public void locationStopsUpdatesOnceAFixArrives() throws Exception {
		FutureTask<Location> found = start(() -> ContextUtil.getLocation(context));
		// Polls up to 5 seconds for getLocation to register its listener before sending a fix.
		for (int i = 0; i < 500 && locations.getLocationUpdateListeners().isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals(1, locations.getLocationUpdateListeners().size());
		fix.setLatitude(31.5);
		locations.simulateLocation(fix);
		assertEquals(31.5, found.get(5, TimeUnit.SECONDS).getLatitude(), 0);
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}
}
