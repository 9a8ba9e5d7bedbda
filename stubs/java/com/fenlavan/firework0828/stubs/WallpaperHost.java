/*
 * Stand-in for the wallpaper host that AppConstants.HDW_HOST names, which can't be had here: a
 * static HTTP server on 127.0.0.1 serving the files under stubs/ by their request path, so
 * /wpSW_lib/index1.xml is stubs/wpSW_lib/index1.xml. It makes itself Java's HTTP proxy, so the
 * code keeps HDW_HOST as it is.
 */
package com.fenlavan.firework0828.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallpaperHost {

	/** Starts serving stubs/ on a free loopback port and points http.proxyHost/Port at it. */
	public static HttpServer start() throws IOException {
		final File root = new File("stubs");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
