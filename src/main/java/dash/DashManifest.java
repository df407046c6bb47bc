/*
 * Holds a DASH manifest as a tree of periods, adaptation sets and representations, each
 * representation with its own segment list. Lookups find a period by its exact start time, then
 * pick an adaptation set and a representation by index. Segment lists are locked while they are
 * scanned or cleared, and exceptions raised meanwhile are swallowed. release empties the tree from
 * the bottom up and drops the media3 source, so isLive returns false afterwards.
 */
package dash;


import core.Source;

import java.util.ArrayList;
import java.util.Iterator;

import app.segments.TrackInfo;

public final class DashManifest implements Source {
    public ArrayList<Period> periods;
    /** The parsed media3 manifest this tree was built from. */
    public androidx.media3.exoplayer.dash.manifest.DashManifest source;
    public boolean initialized;

    @Override
    public final void release() {
        // Each segment list is cleared under its own lock before its parent lists are cleared, so
        // the lists remain but are empty; a null periods list throws here.
        for (Period period : this.periods) {
            for (AdaptationSet adaptationSet : period.adaptationSets) {
                Iterator representationsIterator = adaptationSet.representations.iterator();

                while (representationsIterator.hasNext()) {
                    Representation representation = (Representation) representationsIterator.next();

                    try {
                        if (representation.segments != null) {
                            ArrayList<DashSegment> segments = representation.segments;
                            synchronized (segments) {
                                representation.segments.clear();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                adaptationSet.representations.clear();
            }
            period.adaptationSets.clear();
        }
        this.periods.clear();
        this.source = null;
    }

    /** A dynamic (live) manifest. */
    public final boolean isLive() {
        return source != null && source.dynamic;
    }

    @Override
    public final String getName() {
        return "mpd";
    }

    @Override
    public final long readValue(int index, long uId, String name, int flag) {
        int toRemove = -1;

        for (int i = 0; i < this.periods.size(); i++) {
            if (this.periods.get(i).startTimeUs == uId) {
                toRemove = i;
                break;
            }
        }

        // On a match, index picks the adaptation set and flag the representation, and an
        // out-of-range index throws IndexOutOfBoundsException; with no matching period the fixed
        // value 3000000 is returned.
        return toRemove > -1 ? this.periods.get(toRemove).adaptationSets.get(index).representations.get(flag).bandwidth : 3000000L;
    }

    public final ArrayList getSegmentUrls(int adaptationIndex, long periodStartTimeUs, int representationIndex) {
        int periodMachIndex = -1;

        for (int i = 0; i < this.periods.size(); i++) {
            if (this.periods.get(i).startTimeUs == periodStartTimeUs) {
                periodMachIndex = i;
                break;
            }
        }

        // On a match this returns the representation's own segment list, not a copy, and it may be
        // null; addSegment and trimSegments change that list while locked on it. With no matching
        // period a new empty list is returned.
        return periodMachIndex > -1 ? this.periods.get(periodMachIndex).adaptationSets.get(adaptationIndex).representations.get(representationIndex).segments : new ArrayList<>();
    }

    @Override
    public final TrackInfo createResolver(String url, String bridge) {
        // Walks representations in period, adaptation set and representation order and returns the
        // first segment whose URL contains both bridge and url.
        for (int pid = 0; pid < this.periods.size(); pid++) {
            Period period = this.periods.get(pid);
            for (int sid = 0; sid < period.adaptationSets.size(); sid++) {
                AdaptationSet adaptationSet = period.adaptationSets.get(sid);
                for (int rid = 0; rid < adaptationSet.representations.size(); rid++) {
                    Representation rep = adaptationSet.representations.get(rid);
                    // A representation whose id contains url ends the whole search at once with
                    // null, even if a later representation holds a matching segment.
                    if (adaptationSet.representations.get(rid).id.contains(url)) {
                        return null;
                    }

                    rep.getClass();

                    DashSegment matchedSeg = null;
                    try {
                        // A null bridge or a null segment list gives no match for this
                        // representation, and exceptions during the scan are ignored.
                        if (bridge != null && rep.segments != null) {
                            synchronized (rep.segments) {
                                for (int i = 0; i < rep.segments.size(); i++) {
                                    DashSegment segment = rep.segments.get(i);
                                    if (segment.url.contains(bridge) && segment.url.contains(url)) {
                                        matchedSeg = segment;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    if (matchedSeg != null) {
                        return matchedSeg;
                    }
                }
            }
        }
        return null;
    }

    public final ArrayList getAvailableSegments() {
        // Collects representations, not segments, from every period in order, keeping only those
        // whose width and height are both above zero.
        ArrayList<Representation> representations = new ArrayList<>();
        for (int pid = 0; pid < this.periods.size(); pid++) {
            Period period = this.periods.get(pid);
            for (int sid = 0; sid < period.adaptationSets.size(); sid++) {
                AdaptationSet adaptationSet = period.adaptationSets.get(sid);
                for (int rid = 0; rid < adaptationSet.representations.size(); rid++) {
                    Representation rep = adaptationSet.representations.get(rid);
                    if (rep.height > 0 && rep.width > 0) {
                        representations.add(rep);
                    }
                }
            }
        }
        return representations;
    }

    public final ArrayList getPeriodSegments(int periodIndex) {
        // Applies the same filter to one period only; an out-of-range periodIndex throws
        // IndexOutOfBoundsException.
        ArrayList<Representation> representations = new ArrayList<>();
        Period period = this.periods.get(periodIndex);
        for (int sid = 0; sid < period.adaptationSets.size(); sid++) {
            AdaptationSet adaptationSet = period.adaptationSets.get(sid);
            for (int rid = 0; rid < adaptationSet.representations.size(); rid++) {
                Representation rep = adaptationSet.representations.get(rid);
                if (rep.height > 0 && rep.width > 0) {
                    representations.add(rep);
                }
            }
        }
        return representations;
    }
}
