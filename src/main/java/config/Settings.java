package config;

public class Settings {
}
