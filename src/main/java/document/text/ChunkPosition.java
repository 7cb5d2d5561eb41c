package document.text;

import document.text.chunks.Chunk;

/**
 * Contains a Chunk together with an character position, which marks a character
 * position between Chunk positions. Positions are counted starting with 0 to length - 1.
 * That's why a special position of length is normalized to a 0 position took from the next chunk.
 */
public class ChunkPosition {

    /**
     * Positions below 2^18 shift to 0, so the hash is in practice the chunk number; equal
     * positions always hash equally.
     */
    private static long HASHSHIFT = 18;

    private Chunk chunk;

    private int position;

    public ChunkPosition(Chunk textChunkOrSpace, int position) {
        chunk = textChunkOrSpace;
        this.position = position;
    }

    public ChunkPosition getCopy() {
        return new ChunkPosition(chunk, position);
    }

    public Chunk getChunk() {
        return chunk;
    }

    public void setChunk(Chunk textChunkOrSpace) {
        this.chunk = textChunkOrSpace;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ChunkPosition getNextChunkStart() {
        return new ChunkPosition(chunk.getNextChunk(), 0);
    }

    /**
     * we want to force exactly one representation of a position in the text, to gain hash stability.
     * So a position at the end of a chunk is interpreted as position 0, which is the first
     * character of the next chunk (if there is a next chunk).
     * But be careful: Tests like cp.getPosition() == cp.getChunk().getLength() - 1 can fail, because
     * the getNextXXX functions also normalizeStringEndTo0().
     */
    public void normalizeStringEndTo0() {
        // The end of the last chunk stays as it is, because no next chunk exists.
        if ((position == chunk.getLength()) && (chunk.getNextChunk() != null)) {
            chunk = chunk.getNextChunk();
            position = 0;
        }
    }

    public void normalize0ToStringEnd() {
        // Chunk index 0 has no previous chunk, so position 0 there stays.
        if ((position == 0) && (chunk.getIndex() > 0)) {
            chunk = chunk.getPreviousChunk();
            position = chunk.getLength();
        }
    }

    public ChunkPosition getNextPositionOrSame() {
        normalizeStringEndTo0();
        // The last character and the end both move to the next chunk's start.
        if (position < chunk.getLength() - 1) {
            ChunkPosition cp = new ChunkPosition(chunk, position + 1);
            cp.normalizeStringEndTo0();
            return cp;
        } else if (chunk.getNextChunk() != null) {
            return new ChunkPosition(chunk.getNextChunk(), 0);
        } else {
            // Returns this same object; getNextPositionOrNull relies on that identity.
            return this;
        }
    }

    public ChunkPosition getNextPositionOrNull() {
        ChunkPosition cp = getNextPositionOrSame();
        return (cp == this) ? null : cp;
    }

    public ChunkPosition getPreviousPosition() {
        if (position > 0) {
            return new ChunkPosition(chunk, position - 1);
        } else if (chunk.getPreviousChunk() != null) {
            // Steps to the previous chunk's last character, not to its end.
            return new ChunkPosition(chunk.getPreviousChunk(), chunk.getPreviousChunk().getLength() - 1);
        } else {
            return this;
        }
    }

    @Override
	public int hashCode() {
        return chunk.getChunkNumber() ^ (position >>> HASHSHIFT);
    }

    @Override
	public boolean equals(Object obj) {
        // Any other type throws ClassCastException. Chunks are compared by identity.
        ChunkPosition cp = (ChunkPosition)obj;
        if ((cp.chunk == chunk) && (cp.position == position)) {
            return true;
        } else {
            return false;
        }
    }

    public static long getHash(Chunk chunk, int position) {
        return chunk.getChunkNumber() ^ (position >>> HASHSHIFT);
    }
}
