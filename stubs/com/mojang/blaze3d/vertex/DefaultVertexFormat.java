// Stand-in for Mojang's vertex formats.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85818_ = new VertexFormat();
}
