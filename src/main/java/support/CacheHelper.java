package support;

public class CacheHelper {
}
