package ir.telvevo.core.designsystem;

public final class R {
    
    private R() {
    }
    
    public static final class font {
        public static int vazirmatn = 2131296257;
        public static int vazirmatn_bold = 2131296258;
        public static int vazirmatn_regular = 2131296259;
        
        private font() {
        }
    }
}
