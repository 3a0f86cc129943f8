# Writes the feedback server's reply for the local stand-in (files/support.example/feedback_reply.php):
# a JSON array of support messages {content, source 1, time in ms} in the app's reply encoding:
# Base64 of (reversed Base64 seed + Base64 AES-256-CBC body, every byte inverted), key SHA-256(seed).
# Run from stubs/server.
import base64, hashlib, json, os
from cryptography.hazmat.primitives import padding
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

reply = [{"content": "Thanks for your message! We are looking into it.", "source": "1",
          "time": "1765700000000"}]
seed = b"feedbackstandin202"  # 18 bytes, ASCII so the app's String round trip keeps them
key = hashlib.sha256(seed).digest()
padder = padding.PKCS7(128).padder()
plain = padder.update(json.dumps(reply).encode()) + padder.finalize()
enc = Cipher(algorithms.AES(key), modes.CBC(bytes(16))).encryptor()
body = base64.b64encode(enc.update(plain) + enc.finalize())
head = base64.b64encode(seed)[::-1]
out = base64.b64encode(bytes((~b) & 0xFF for b in head + body))
with open(os.path.join("files", "support.example", "feedback_reply.php"), "wb") as f:
    f.write(out)
# The send endpoint only acknowledges.
with open(os.path.join("files", "support.example", "feedback.php"), "w") as f:
    f.write("ok")
