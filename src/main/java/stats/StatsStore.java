package stats;

public class StatsStore {
}
