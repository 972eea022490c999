#version 150

// The colour grade: saturation, contrast, a tint for the shadows and one for the highlights, and a vignette.
uniform sampler2D DiffuseSampler;

uniform float Saturation;
uniform float Contrast;
uniform vec3 ShadowTint;
uniform vec3 HighlightTint;
uniform float Vignette;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float luma = dot(color, vec3(0.2126, 0.7152, 0.0722));
    color = mix(vec3(luma), color, Saturation);
    color = (color - 0.5) * Contrast + 0.5;
    color *= mix(ShadowTint, HighlightTint, smoothstep(0.0, 1.0, luma));
    vec2 edge = texCoord - 0.5;
    color *= 1.0 - Vignette * dot(edge, edge) * 2.0;
    fragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
