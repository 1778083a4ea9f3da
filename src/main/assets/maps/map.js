// Plain offline map page: draws state kept in JS objects on a canvas and talks to the app through the Android interface.
var yandexLayer = {name: 'yandex', bg: '#EFE9D9', grid: '#D8CFB8'};
var openLayer = {name: 'open', bg: '#E8EEE4', grid: '#C9D6C2'};
var ruMapLayer = {name: 'rumap', bg: '#E4EAF2', grid: '#C3CFDF'};
var map = {lat: MAP_LAT, lon: MAP_LON, zoom: Math.round(MAP_ZOOM), minZoom: MAP_MIN_ZOOM, maxZoom: MAP_MAX_ZOOM, selectZoom: SELECT_ZOOM,
    layer: MAP_KIND_LAYER, geozonesVisible: MAP_GEOZONES, markers: {}, zones: {}, me: null, route: null, paths: [], selected: [],
    selectedUserId: null, edit: null, drawing: false, drawPoints: []};
var canvas, ctx;
function cb(name) {
    var args = Array.prototype.slice.call(arguments, 1);
    if (window.Android && typeof Android[name] === 'function') { Android[name].apply(Android, args); }
}
function done() { cb('onCommandDone'); }
function scale() { return 256 * Math.pow(2, map.zoom); }
function project(lat, lon) {
    var s = scale(), sin = Math.sin(Math.max(-85, Math.min(85, lat)) * Math.PI / 180);
    return {x: (lon + 180) / 360 * s, y: (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * s};
}
function unproject(x, y) {
    var s = scale(), n = Math.PI - 2 * Math.PI * y / s;
    return {lat: 180 / Math.PI * Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))), lon: x / s * 360 - 180};
}
function toScreen(lat, lon) {
    var c = project(map.lat, map.lon), p = project(lat, lon);
    return {x: p.x - c.x + canvas.width / 2, y: p.y - c.y + canvas.height / 2};
}
function fromScreen(x, y) {
    var c = project(map.lat, map.lon);
    return unproject(c.x + x - canvas.width / 2, c.y + y - canvas.height / 2);
}
function metersPerPixel(lat) { return 156543.03392 * Math.cos(lat * Math.PI / 180) / Math.pow(2, map.zoom); }
function polygon(points, color, fill) {
    if (!points.length) return;
    ctx.beginPath();
    points.forEach(function (pt, i) { var s = toScreen(pt[0], pt[1]); if (i) ctx.lineTo(s.x, s.y); else ctx.moveTo(s.x, s.y); });
    if (fill) { ctx.closePath(); ctx.globalAlpha = 0.25; ctx.fillStyle = color; ctx.fill(); ctx.globalAlpha = 1; }
    ctx.strokeStyle = color; ctx.lineWidth = 3; ctx.stroke();
}
function circle(lat, lon, radius, color) {
    var s = toScreen(lat, lon), r = radius / metersPerPixel(lat);
    ctx.beginPath(); ctx.arc(s.x, s.y, Math.max(r, 3), 0, 2 * Math.PI);
    ctx.globalAlpha = 0.25; ctx.fillStyle = color; ctx.fill(); ctx.globalAlpha = 1;
    ctx.strokeStyle = color; ctx.lineWidth = 2; ctx.stroke();
}
function dot(lat, lon, color, text) {
    var s = toScreen(lat, lon);
    ctx.beginPath(); ctx.arc(s.x, s.y, 10, 0, 2 * Math.PI); ctx.fillStyle = color; ctx.fill();
    if (text) { ctx.fillStyle = '#FFFFFF'; ctx.font = '10px sans-serif'; ctx.textAlign = 'center'; ctx.fillText(String(text).substr(0, 2), s.x, s.y + 4); }
}
function render() {
    if (!ctx) return;
    ctx.fillStyle = map.layer.bg; ctx.fillRect(0, 0, canvas.width, canvas.height);
    ctx.strokeStyle = map.layer.grid; ctx.lineWidth = 1;
    var c = project(map.lat, map.lon), ox = (canvas.width / 2 - c.x) % 64, oy = (canvas.height / 2 - c.y) % 64;
    for (var x = ox; x < canvas.width; x += 64) { ctx.beginPath(); ctx.moveTo(x, 0); ctx.lineTo(x, canvas.height); ctx.stroke(); }
    for (var y = oy; y < canvas.height; y += 64) { ctx.beginPath(); ctx.moveTo(0, y); ctx.lineTo(canvas.width, y); ctx.stroke(); }
    if (map.geozonesVisible) {
        Object.keys(map.zones).forEach(function (id) {
            var z = map.zones[id];
            if (z.kind === 'circle') circle(z.lat, z.lon, z.radius, z.color); else polygon(z.points, z.color, true);
        });
    }
    if (map.edit) {
        if (map.edit.kind === 'circle') circle(map.edit.lat, map.edit.lon, map.edit.radius, map.edit.color);
        else polygon(map.edit.points, map.edit.color, true);
    }
    if (map.drawing) polygon(map.drawPoints, '#333333', false);
    map.paths.forEach(function (p) {
        var sel = map.selected.indexOf(p.id) >= 0;
        var pts = (p.locations || []).map(function (l) { return [l.lat, l.lon]; });
        if (pts.length > 1) polygon(pts, sel ? '#E53935' : '#1E88E5', false);
        if (pts.length) dot(pts[0][0], pts[0][1], sel ? '#E53935' : '#1E88E5', p.iconName);
    });
    if (map.route) polygon(map.route, '#43A047', false);
    Object.keys(map.markers).forEach(function (id) {
        var m = map.markers[id];
        dot(m.lat, m.lon, id === String(map.selectedUserId) ? '#E53935' : '#3F51B5', m.text);
    });
    if (map.me) { circle(map.me.lat, map.me.lon, map.me.acc || 0, '#4FC3F7'); dot(map.me.lat, map.me.lon, '#0288D1', ''); }
}
function camera(isUser) { cb('onMapReturnCamera', isUser, map.lat, map.lon, map.zoom); }
function zoomIn() { map.zoom = Math.min(map.maxZoom, map.zoom + 1); render(); camera(true); }
function zoomOut() { map.zoom = Math.max(map.minZoom, map.zoom - 1); render(); camera(true); }
function getCamera() { camera(false); }
function setCenter(lon, lat) { map.lat = lat; map.lon = lon; map.zoom = Math.max(map.zoom, map.selectZoom - 2); render(); camera(true); }
function setYandexTiles() { map.layer = yandexLayer; render(); }
function setOpenMapTiles() { map.layer = openLayer; render(); }
function setRuMapMapTiles() { map.layer = ruMapLayer; render(); }
function setGeozonesVisibility(visible) { map.geozonesVisible = !!visible; render(); done(); }
function refreshMyPosition(lat, lon, acc, bearing, isUser) {
    map.me = {lat: lat, lon: lon, acc: acc || 0, bearing: bearing || 0};
    if (isUser) { map.lat = lat; map.lon = lon; }
    render();
}
function createMarker(lat, lon, text) { map.markers.marker = {lat: lat, lon: lon, text: text}; map.lat = lat; map.lon = lon; render(); }
function putZone(id, users, isAll, kind, geom, color) {
    map.zones[id] = {users: users || [], isAll: !!isAll, kind: kind, lat: geom.lat, lon: geom.lon, radius: geom.radius, points: geom.points || [], color: color};
    render(); done();
}
function deleteGeozone(id) { delete map.zones[id]; render(); done(); }
function hitMarker(x, y) {
    var found = null;
    Object.keys(map.markers).forEach(function (id) { var s = toScreen(map.markers[id].lat, map.markers[id].lon); if (Math.abs(s.x - x) < 16 && Math.abs(s.y - y) < 16) found = id; });
    return found;
}
var press = null, pressTimer = null;
function point(e) { var t = e.touches ? (e.touches[0] || e.changedTouches[0]) : e; return {x: t.clientX, y: t.clientY}; }
function down(e) {
    var p = point(e); press = {x: p.x, y: p.y, lat: map.lat, lon: map.lon, moved: false, long: false, circle: false};
    if (map.edit && map.edit.kind === 'circle' && map.edit.draggable) {
        var cs = toScreen(map.edit.lat, map.edit.lon);
        press.circle = Math.sqrt(Math.pow(cs.x - p.x, 2) + Math.pow(cs.y - p.y, 2)) <= Math.max(20, map.edit.radius / metersPerPixel(map.edit.lat));
    }
    if (map.drawing) { var g = fromScreen(p.x, p.y); map.drawPoints = [[g.lat, g.lon]]; }
    clearTimeout(pressTimer);
    pressTimer = setTimeout(function () { if (press && !press.moved) { press.long = true; var g = fromScreen(press.x, press.y); cb('onMapLongClick', g.lat, g.lon); } }, 600);
    e.preventDefault();
}
function move(e) {
    if (!press) return;
    var p = point(e), dx = p.x - press.x, dy = p.y - press.y;
    if (Math.abs(dx) + Math.abs(dy) > 6) press.moved = true;
    if (map.drawing) { var g = fromScreen(p.x, p.y); map.drawPoints.push([g.lat, g.lon]); render(); return; }
    if (press.circle && press.moved) {
        var gc = fromScreen(p.x, p.y); map.edit.lat = gc.lat; map.edit.lon = gc.lon; render(); return;
    }
    var c = project(press.lat, press.lon), n = unproject(c.x - dx, c.y - dy);
    map.lat = n.lat; map.lon = n.lon; render();
}
function up(e) {
    clearTimeout(pressTimer);
    if (!press) return;
    var p = press; press = null;
    if (map.drawing) { finishDraw(); return; }
    if (p.long) return;
    if (!p.moved) {
        var id = hitMarker(p.x, p.y);
        if (id) cb('onMapPointClick', id); else { var g = fromScreen(p.x, p.y); cb('onMapClick', g.lat, g.lon); }
        return;
    }
    if (p.circle) { cb('onMapCircleDragEnd', map.edit.lat, map.edit.lon); return; }
    camera(true);
}
function finishDraw() {
    var flat = [];
    map.drawPoints.forEach(function (pt) { flat.push(pt[0], pt[1]); });
    if (map.drawPoints.length > 2) { map.edit = {kind: 'custom', points: map.drawPoints.slice(), color: map.edit ? map.edit.color : '#F44336'}; }
    map.drawing = false; map.drawPoints = []; render();
    cb('onMapDrawEnd', flat);
}
window.onload = function () {
    canvas = document.getElementById('map'); ctx = canvas.getContext('2d');
    function fit() { canvas.width = window.innerWidth; canvas.height = window.innerHeight; render(); }
    window.addEventListener('resize', fit); fit();
    canvas.addEventListener('touchstart', down); canvas.addEventListener('touchmove', move); canvas.addEventListener('touchend', up);
    canvas.addEventListener('mousedown', down); canvas.addEventListener('mousemove', move); canvas.addEventListener('mouseup', up);
    cb('onMapReady');
};
