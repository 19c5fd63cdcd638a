package navigation;

public abstract class NavigatorFactory {
    public abstract Navigator createNavigator();
}
