/*
 * Draws a ride's GPS track as a smoothed white line, with a marker bitmap at the first and last
 * points. setPaths stores the points, widens the shared lat/lng bounding box through updateBounds,
 * and requests a redraw. draw then scales that box uniformly to fit the canvas minus one marker's
 * size, centres it, and chains cubic Bézier segments through the projected points. setEndpoints
 * only matters if it runs before setPaths, because the endpoints serve as fallback points when the
 * track is empty.
 */
package com.cytavel.ebike.business.rideshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class CustGPSView extends View{

    private ArrayList<RideHistoryItem.Path> paths;
    private Bitmap dotBitmap;
    /**
     * Bounding box in degrees, shared by updateBounds, draw and the projection methods. A value of
     * 0 doubles as "not set yet".
     */
    private double maxLat;
    private double minLat;
    private double minLng;
    private double maxLng;


    /**
     * Read by updateBounds only when the track handed to setPaths is null or empty.
     */
    public RideHistoryItem.Path startPath;
    public RideHistoryItem.Path endPath;

    private Paint paint;

    public CustGPSView(Context context) {
        this(context,null);
    }

    public CustGPSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustGPSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        dotBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ebike_icon_didian);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (paths==null||paths.size() == 0) {
            return;
        }

        // The drawing area is shrunk by one marker's size, so a marker at the far right or bottom
        // edge still fits.
        int maxWidth = canvas.getWidth()-dotBitmap.getWidth();
        int maxHeight = canvas.getHeight()-dotBitmap.getHeight();

        // Gives the arc-seconds per pixel each span needs in order to fit. For example, 0.01° of
        // longitude over 360 px gives 36 / 360 = 0.1.
        double lngScale = (maxLng - minLng) * 3600 / maxWidth;
        double latScale = (maxLat - minLat) * 3600 / maxHeight;

        double size = lngScale <= latScale ? latScale : lngScale;

        // Returning here also keeps a zero size out of the divisions below.
        if (size == 0) {//只有一个点或所有点重合
            canvas.drawBitmap(dotBitmap,maxWidth / 2,maxHeight / 2,paint);
            return;
        }

        // For example, with lngScale 0.1 and latScale 0.05, size is 0.1. pathWidth then fills
        // maxWidth and pathHeight is half of maxHeight, so ySpace is a quarter of maxHeight and
        // the track sits centred.
        int pathWidth = (int) ((maxLng - minLng) * 3600 / size);
        int pathHeight = (int) ((maxLat - minLat) * 3600 / size);

        int xSpace = (maxWidth - pathWidth) / 2;
        int ySpace = (maxHeight - pathHeight) / 2;

        canvas.translate(xSpace, ySpace);

        /**
         * 三次贝塞尔曲线
         */
        Path path = new Path();

        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();

        // point3 starts at the first point's projected position, where the start marker's top-left
        // corner goes. point1 shifts that to the marker's bottom centre, where the line begins.
        point3.setX(lngToX((float) paths.get(0).getLng(),size));
        point3.setY(latToY((float) paths.get(0).getLat(),size));

        point1.setX(point3.getX() + dotBitmap.getWidth() / 2);
        point1.setY(point3.getY() + dotBitmap.getHeight());

        float startX = point3.getX(),startY = point3.getY();

        path.moveTo(point1.getX(), point1.getY());

        int count = paths.size();
        float smooth = 0.3f;
        float endX = -1,endY = -1;
        // Each pass draws one cubic segment from the previous end point. The first control point
        // lies 70% of the way from point i to i1, the second control point is i1 itself, and the
        // segment ends 30% of the way from i1 to i2. Indices clamp at the last point: with three
        // points, the pass for i = 1 ends exactly on the last point and the pass for i = 2 has
        // zero length.
        for (int i = 0; i < paths.size(); i++) {
            int i1 = (i + 1) < count ? (i + 1) : i;
            int i2 = (i + 2) < count ? (i + 2) : i1;
            this.interpolatePoint(paths, point1,i, i1,1 - smooth, size);
            point2.setX(lngToX(paths.get(i1).getLng(),size) + dotBitmap.getWidth() / 2);
            point2.setY(latToY(paths.get(i1).getLat(),size) + dotBitmap.getHeight());
            this.interpolatePoint(paths, point3, i1, i2,smooth, size);

            path.cubicTo(point1.getX(), point1.getY(),
                    point2.getX(), point2.getY(),
                    point3.getX(), point3.getY());

            // The end marker uses the same top-left convention as the start marker. The -1 initial
            // values keep it undrawn unless this branch runs.
            if (i == paths.size() - 1) {
                endX = lngToX(paths.get(paths.size() - 1).getLng(),size);
                endY = latToY(paths.get(paths.size() - 1).getLat(),size);
            }
        }
        this.paint.setStyle(Paint.Style.STROKE);
        // Because of draw order, the start marker sits under the line and the end marker over it.
        canvas.drawBitmap(dotBitmap,startX,startY,paint);
        canvas.drawPath(path, paint);//绘制轨迹

        if(endX>=0&&endY>=0)
            canvas.drawBitmap(dotBitmap,endX,endY,paint);//绘制终点

        canvas.save();
        canvas.restore();

    }

    //按比例取两点之间的插值点
    private void interpolatePoint(List<RideHistoryItem.Path> pList, Point point, int index1, int index2,
                                  float ratio, double size) {
        // Both points get the same bottom-centre offset as the line's start. Ratio 0 yields
        // index1's point and ratio 1 yields index2's; for example, ratio 0.7 between x 100 and x
        // 200 gives 170.
        float x1 = lngToX(pList.get(index1).getLng(),size) + dotBitmap.getWidth() / 2;
        float y1 = latToY(pList.get(index1).getLat(),size) + dotBitmap.getHeight();
        float x2 = lngToX(pList.get(index2).getLng(),size) + dotBitmap.getWidth() / 2;
        float y2 = latToY(pList.get(index2).getLat(),size) + dotBitmap.getHeight();
        point.setX(x1 + ((x2 - x1) * ratio));
        point.setY(y1 + ((y2 - y1) * ratio));
    }

    /**
     * Arc-seconds east of minLng divided by scale, truncated to whole pixels.
     */
    public int lngToX(double longitude,double scale) {
        return (int) ((longitude - minLng) * 3600 / scale);
    }

    /**
     * Measured down from maxLat because screen y grows downward, so north ends up at the top.
     */
    public int latToY(double latitude,double scale) {
        return (int) ((maxLat - latitude) * 3600 / scale);
    }

    /**
     * The list is kept by reference, and updateBounds may append to it. postInvalidate may be
     * called from any thread.
     */
    public void setPaths(ArrayList<RideHistoryItem.Path> paths) {
        this.paths = paths;
        updateBounds();
        postInvalidate();
    }

    /**
     * Only stores the points. setPaths reads them through updateBounds, so call this first.
     */
    public void setEndpoints(RideHistoryItem.Path startPath,RideHistoryItem.Path endpath){
        this.startPath = startPath;
        this.endPath = endpath;
    }

    private void updateBounds() {
        if(paths==null||paths.size()==0){
            if(paths == null){
                paths = new ArrayList<>();
            }
            // An endpoint with a latitude or longitude of exactly 0 is treated as missing.
            if(startPath!=null&&startPath.getLat()!=0&&startPath.getLng()!=0){
                paths.add(startPath);
            }

            if(endPath!=null&&endPath.getLat()!=0&&endPath.getLng()!=0){
                paths.add(endPath);
            }
        }
        for (RideHistoryItem.Path point :
                paths) {
            double longitude = point.getLng();
            double latitude = point.getLat();
            // Each bound takes the first value while it is still 0, then only widens. For example,
            // latitudes 30.2 then 30.5 give minLat 30.2 and maxLat 30.5. A later setPaths call
            // widens the existing box rather than starting over.
            if ((maxLat != 0 && latitude > maxLat) || maxLat == 0) {
                maxLat = latitude;
            }
            if ((minLat != 0 && latitude < minLat) || minLat == 0) {
                minLat = latitude;
            }
            if ((minLng != 0 && longitude < minLng) || minLng == 0) {
                minLng = longitude;
            }
            if ((maxLng != 0 && longitude > maxLng) || maxLng == 0) {
                maxLng = longitude;
            }
        }
    }


    @Data
    public class Point implements Serializable {
        private float x;
        private float y;

        public Point(){}

        public Point(float x,float y){
            this.x = x;
            this.y = y;
        }
    }
}
