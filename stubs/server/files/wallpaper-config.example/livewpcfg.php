{"wallpaper_cfg": "https://wallpaper-config.example/live_wallpaper_cfg.json"}
