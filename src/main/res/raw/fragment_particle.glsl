precision mediump float;
uniform sampler2D u_Texture;
uniform int blurRadius;
uniform float widthOfset;
uniform float heightOfset;
uniform float gaussianWeights[25];
uniform mat4 uColorFilter;
varying vec2 v_TexCoords;
varying float v_Alpha;

void main() {
    vec4 color;
    if (blurRadius > 0) {
        color = vec4(0.0);
        for (int i = 0; i < 25; i++) {
            float offset = float(i - 12);
            if (abs(offset) <= float(blurRadius)) {
                color += texture2D(u_Texture, v_TexCoords + vec2(offset * widthOfset, offset * heightOfset)) * gaussianWeights[i];
            }
        }
    } else {
        color = texture2D(u_Texture, v_TexCoords);
    }
    if (uColorFilter[3][3] != 0.0) {
        color = uColorFilter * color;
    }
    gl_FragColor = color * v_Alpha;
}
