package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {

        public static int fastScrollEnabled = 2130969154;

        public static int fastScrollHorizontalThumbDrawable = 2130969155;

        public static int fastScrollHorizontalTrackDrawable = 2130969156;

        public static int fastScrollVerticalThumbDrawable = 2130969157;

        public static int fastScrollVerticalTrackDrawable = 2130969158;

        public static int layoutManager = 2130969369;

        public static int reverseLayout = 2130969806;

        public static int spanCount = 2130969922;

        public static int stackFromEnd = 2130969943;

        public static int recyclerViewStyle = 2130969796;

        private attr() {
        }
    }

    public static final class dimen {

        public static int fastscroll_default_thickness = 2131165507;

        public static int fastscroll_margin = 2131165508;

        public static int fastscroll_minimum_range = 2131165509;

        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165577;

        public static int item_touch_helper_swipe_escape_max_velocity = 2131165578;

        public static int item_touch_helper_swipe_escape_velocity = 2131165579;

        private dimen() {
        }
    }

    public static final class id {

        public static int item_touch_helper_previous_elevation = 2131362631;

        private id() {
        }
    }

    public static final class styleable {

        public static int[] RecyclerView;

        public static int RecyclerView_android_clipToPadding = 1;

        public static int RecyclerView_android_descendantFocusability = 2;

        public static int RecyclerView_android_orientation = 0;

        public static int RecyclerView_fastScrollEnabled = 3;

        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static int RecyclerView_layoutManager = 8;

        public static int RecyclerView_reverseLayout = 9;

        public static int RecyclerView_spanCount = 10;

        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }

        static {
            int[] iArr = new int[12];
            iArr[1] = 16842987;
            iArr[2] = 16842993;
            iArr[3] = 2130969154;
            iArr[4] = 2130969155;
            iArr[5] = 2130969156;
            iArr[6] = 2130969157;
            iArr[7] = 2130969158;
            iArr[8] = 2130969369;
            iArr[9] = 2130969806;
            iArr[10] = 2130969922;
            iArr[11] = 2130969943;
            iArr[0] = 16842948;
            RecyclerView = iArr;
        }
    }
}
