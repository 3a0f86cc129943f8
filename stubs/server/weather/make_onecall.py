# Writes the weather server's reply that the stand-in serves (files/weather.example/weather/OneCallApi.php):
# a One-Call style weather JSON in the app's reply coding (see app.util.WallpaperUtils.decryptString).
# Run from stubs/server: python3 weather/make_onecall.py
import base64, hashlib, json, os
from cryptography.hazmat.primitives import padding
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

def weather(id_, main, description, icon):
    return [{"id": id_, "main": main, "description": description, "icon": icon}]

day0 = 1718409600  # 2024-06-15 00:00 UTC
reply = {
    "lat": 51.5085, "lon": -0.1257, "timezone": "Europe/London",
    "current": {"dt": day0 + 43200, "sunrise": day0 + 13020, "sunset": day0 + 74520, "temp": 21.57,
                "humidity": 64, "pressure": 1012, "visibility": 10000, "wind_speed": 4.1, "wind_deg": 240,
                "weather": weather(500, "Rain", "light rain", "10d")},
    "daily": [{"dt": day0 + 43200 + 86400 * i, "temp": {"min": 12.34 + i, "max": 22.08 + i},
               "weather": weather(800 if i % 2 else 802, "Clear" if i % 2 else "Clouds",
                                  "clear sky" if i % 2 else "scattered clouds", "01d" if i % 2 else "03d")}
              for i in range(8)],
    "hourly": [{"dt": day0 + 43200 + 3600 * i, "temp": 21.57 - i * 0.35,
                "weather": weather(500, "Rain", "light rain", "10d")} for i in range(8)],
}
seed = b"weatherstandin2024"  # 18 bytes, ASCII so the app's String round trip keeps them
key = hashlib.sha256(seed).digest()
padder = padding.PKCS7(128).padder()
plain = padder.update(json.dumps(reply).encode()) + padder.finalize()
enc = Cipher(algorithms.AES(key), modes.CBC(bytes(16))).encryptor()
body = base64.b64encode(enc.update(plain) + enc.finalize())
head = base64.b64encode(seed)[::-1]
out = bytes((~b) & 0xFF for b in head + body)
with open(os.path.join("files", "weather.example", "weather", "OneCallApi.php"), "wb") as f:
    f.write(out)
