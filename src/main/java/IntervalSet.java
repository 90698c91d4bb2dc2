/**
 * Keeps a set of inclusive integer ranges in two parallel arrays, starts and ends, with the first
 * size slots in use and no sort order. Adding merges the new range with any stored range it
 * overlaps or contains, leaving one entry. Removing trims, splits or drops one stored range.
 * updateChar does the same for a single character code, treated as a one-value range.
 */
final class IntervalSet {

    private int capacity;
    int[]       starts;
    int[]       ends;
    int         size;

    IntervalSet(Owner owner) {
        // The arrays start with 16 slots, and addRange doubles them when they are full.
        capacity = 16;
        starts = new int[capacity];
        ends = new int[capacity];
        size = 0;
    }

    /**
     * Shifts every later entry one slot left, so the order of the rest is kept. A position at or
     * past size is ignored.
     */
    private void removeAt(int position) {
        if ((size == 0) || (position >= size)) {
            return;
        }
        for (int pos = position + 1; pos < size; pos++) {
            if (pos - 1 >= 0) {
                starts[pos - 1] = starts[pos];
                ends[pos - 1] = ends[pos];
            }
        }
        size--;
    }

    /**
     * Example: with [10,20] stored, adding [15,30] finds 15 inside [10,20]. It takes start 10,
     * drops the old entry, rescans the now-empty set and appends [10,30]. Ranges that only touch,
     * such as [10,20] and [21,25], stay separate entries.
     */
    private void addRange(int start, int end) {
        // after each merge the scan starts over from the first range
        restart: while (true) {
            for (int pos = 0; pos < size; pos++) {
                if ((start >= starts[pos]) && (end <= ends[pos]))
                    return;
                if ((start <= starts[pos]) && (end >= ends[pos])) {
                    removeAt(pos);
                    continue restart;
                }
                if ((start >= starts[pos]) && (start <= ends[pos])) {
                    int saveStart;
                    saveStart = starts[pos];
                    removeAt(pos);
                    start = saveStart;
                    continue restart;
                }
                if ((end >= starts[pos]) && (end <= ends[pos])) {
                    end = ends[pos];
                    removeAt(pos);
                    continue restart;
                }
            }
            if (size >= capacity) {
                int[] newStarts;
                int[] newEnds;
                capacity <<= 1;
                newStarts = new int[capacity];
                newEnds = new int[capacity];
                System.arraycopy(starts, 0, newStarts, 0, size);
                System.arraycopy(ends, 0, newEnds, 0, size);
                starts = newStarts;
                ends = newEnds;
            }
            starts[size] = start;
            ends[size] = end;
            size++;
            return;
        }
    }

    final void updateRange(int start, int end, boolean add) {
        if (add) {
            addRange(start, end);
        } else {
            removeRange(start, end);
        }
    }

    /**
     * Only the first stored range that meets start..end is changed, then the method returns.
     * Example: removing [15,20] from a stored [10,30] drops it and adds back [10,14] and [21,30].
     */
    private void removeRange(int start, int end) {
        for (int pos = 0; pos < this.size; pos++) {
            if ((this.starts[pos] >= start) && (this.ends[pos] <= end)) {
                this.removeAt(pos);
                return;
            }
            if ((start >= this.starts[pos]) && (end <= this.ends[pos])) {
                int saveStart = this.starts[pos];
                int saveEnd = this.ends[pos];
                this.removeAt(pos);
                if (saveStart < start) {
                    this.addRange(saveStart, start - 1);
                }
                if (end < saveEnd) {
                    this.addRange(end + 1, saveEnd);
                }
                return;
            }
            if ((this.starts[pos] >= start) && (this.starts[pos] <= end)) {
                this.starts[pos] = end + 1;
                return;
            }
            if ((this.ends[pos] >= start) && (this.ends[pos] <= end)) {
                this.ends[pos] = start - 1;
                return;
            }
        }
    }

    final void updateChar(char ch, boolean add) {
        updateRange(ch, ch, add);
    }
}
