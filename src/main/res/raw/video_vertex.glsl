uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute float a_Alpha;
varying vec2 vTextureCoord;
varying float vAlpha;

void main() {
    vTextureCoord = aTextureCoord;
    vAlpha = a_Alpha;
    gl_Position = uMVPMatrix * aPosition;
}
