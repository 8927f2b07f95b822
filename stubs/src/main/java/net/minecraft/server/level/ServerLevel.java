// Stand-in for a server's level: flat, solid below its ground height and air from there up.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private final String key;
    private final int ground;

    public ServerLevel(String key, int ground) {
        super(false);
        this.key = key;
        this.ground = ground;
    }

    public String m_46472_() {
        return key;
    }

    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(pos.y() < ground ? Blocks.STONE : Blocks.AIR);
    }

    /** The lowest free height above the ground. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return ground;
    }

    public void m_6325_(int chunkX, int chunkZ) {
    }
}
