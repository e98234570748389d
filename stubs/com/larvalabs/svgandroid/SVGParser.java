/*
 * SVG replacement (called members only), handing on to androidsvg: reads an SVG asset, with every
 * use of searchColor (as #rrggbb) drawn in replaceColor.
 */
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGParser {

	public static SVG getSVGFromAsset(AssetManager assets, String name, int searchColor, int replaceColor)
			throws SVGParseException, IOException {
		InputStream in = assets.open(name);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			text.write(buffer, 0, n);
		in.close();
		String search = String.format("#%06x", searchColor & 0xffffff);
		String replace = String.format("#%06x", replaceColor & 0xffffff);
		String svg = text.toString("UTF-8").replaceAll("(?i)" + search, replace);
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromString(svg));
		} catch (com.caverock.androidsvg.SVGParseException e) {
			throw new SVGParseException("can't read " + name, e);
		}
	}
}
