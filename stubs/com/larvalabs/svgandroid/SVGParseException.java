/* SVG replacement (called members only): a document that can't be read as SVG. */
package com.larvalabs.svgandroid;

public class SVGParseException extends Exception {
	public SVGParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
