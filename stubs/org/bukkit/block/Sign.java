// Stand-in for the server API's sign state: a snapshot of a block's lines that update() writes back.
package org.bukkit.block;

public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		this.lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Returns no boolean, unlike the server API.
	 */
	public void update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
	}
}
