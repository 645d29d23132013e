/*
 * Holds a single permission name built from a fixed prefix and the app package.
 */
package net.jalmedor.qhd.activity;

public final class Manifest
{
	public final static class permission
	{
		public final static java.lang.String
		activity =
			"getui.permission.GetuiService."
			+
			"net.jalmedor.qhd.activity";
	}

}
