/* SVG replacement (called members only): a parsed drawing, recorded by androidsvg. */
package com.larvalabs.svgandroid;

import android.graphics.Picture;

public class SVG {
	private final com.caverock.androidsvg.SVG svg;

	SVG(com.caverock.androidsvg.SVG svg) {
		this.svg = svg;
	}

	public Picture getPicture() {
		return svg.renderToPicture();
	}
}
