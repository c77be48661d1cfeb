package com.evdetix.zfb;

public final class R {

	public final static class dimen {
		public static final int activity_horizontal_margin=0x7f070006;
		public static final int activity_vertical_margin=0x7f070007;
	}
	public final static class drawable {
		public static final int ic_launcher = 0x7f020056;
		public static final int info = 0x7f020058;
	}
	public final static class layout {
		public static final int activity_main=0x7f030010;
	}
	public final static class menu {
		public static final int main=0x7f0c0000;
	}
	public final static class string {
		public static final int app_name=0x7f090000;
		public static final int ok=0x7f09001d;
		public static final int cancel=0x7f09001e;
		public static final int confirm_install_hint = 0x7f09001f;
		public static final int confirm_install = 0x7f090020;
		public static final int check_sign_failed = 0x7f090021;
		public static final int remote_call_failed = 0x7f090022;
	}
	public final static class style {
		public static final int AppBaseTheme=0x7f0a0004;
		public static final int AppTheme=0x7f0a0005;

	}
	public final static class id {
		public static final int action_settings=0x7f0b0202;
	}
}
