package ir.norsavia.hmdrlocation.managment_on_edge;

import ir.norsavia.hmdrlocation.HmdrConfig;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.hmdrlocation.model.ZoneArea;

import java.util.ArrayList;
import java.util.List;

public class OnEdgeManager {

    /**
     * Shared across all calls to this class; it holds the most recent readings that edge decisions
     * are voted over.
     */
    private static List<LocationModel> onEdgePoint = new ArrayList<>();

    public static ZoneArea calculateOnEdge(LocationModel currentPoint) {


        // The helper returns the shared list itself, unchanged for a null point, so the newest
        // saved reading decides.
        List<LocationModel> pointList = onEdgePoint = manageListAndHandleSizeItem(currentPoint, onEdgePoint);
        int lastIndexItem = pointList.size() - 1;

        // Until the window is full there is too little history to vote, so the newest reading's
        // zone is returned as is.
        if (pointList.size() < HmdrConfig.getCountOfSaveLocation()) {
            return onEdgePoint.get(lastIndexItem).getInArea();
        } else {
            int countInner = 0;
            int countOut = 0;

            for (int i = 0; i < pointList.size(); i++) {

                LocationModel mPoint = pointList.get(i);

                if (mPoint.getInArea() == ZoneArea.ON_EDGE_INNER) {
                    countInner++;
                }
                if (mPoint.getInArea() == ZoneArea.ON_EDGE_OUT) {
                    countOut++;
                }
            }

            // Share of the window reported as inner edge, in percent: with 10 saved points and 7
            // of them ON_EDGE_INNER this is 70.
            float percentEdgeIn = ((float) (countInner) / (float) pointList.size()) * 100;
            float percentEdgeOut = ((float) (countOut) / (float) pointList.size()) * 100;
            float percentTolerance = HmdrConfig.getPercentOfOnEdge();

            // A clear inside or outside reading on the newest point wins over any edge vote.
            if (onEdgePoint.get(lastIndexItem).getInArea() == ZoneArea.INNER) {
                return ZoneArea.INNER;
            } else if (onEdgePoint.get(lastIndexItem).getInArea() == ZoneArea.OUTSIDE) {
                return ZoneArea.OUTSIDE;
            } else {
                // The edge is confirmed only when the share beats the tolerance strictly and the
                // newest reading agrees with that side.
                if (percentEdgeIn > percentTolerance && onEdgePoint.get(lastIndexItem).getInArea() == ZoneArea.ON_EDGE_INNER) {
                    return ZoneArea.ON_EDGE_INNER_TRUE;
                } else if (percentEdgeOut > percentTolerance && onEdgePoint.get(lastIndexItem).getInArea() == ZoneArea.ON_EDGE_OUT) {
                    return ZoneArea.ON_EDGE_OUT_TRUE;
                } else {
                    return onEdgePoint.get(lastIndexItem).getInArea();
                }
            }
        }
    }

    // Appends the location, dropping the oldest entries so the list never exceeds the configured size;
    // a null location leaves the list as it is.
    public static List<LocationModel> manageListAndHandleSizeItem(LocationModel locationModel, List<LocationModel> currentList) {
        if (locationModel != null) {
            if (currentList.size() < HmdrConfig.getCountOfSaveLocation()) {
                currentList.add(locationModel);
            } else {
                // A loop rather than a single remove, so the list still shrinks to one below the
                // limit if the configured size was lowered between calls.
                while (currentList.size() >= HmdrConfig.getCountOfSaveLocation()) {
                    currentList.remove(0);
                }
                currentList.add(locationModel);
            }
        }
        return currentList;
    }

}
