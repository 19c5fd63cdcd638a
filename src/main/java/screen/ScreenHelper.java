package screen;

public class ScreenHelper {
}
