// The traffic-fine form. The app calls initCar / initSearchCar when the page has loaded and
// showImg with each licence photo taken or picked; the form calls the app through "android".
var car = {token: '', info: {}};

function initCar(token, info) {
    car.token = token;
    car.info = info;
}

function initSearchCar(token, info) {
    initCar(token, info);
    document.getElementById('city').innerHTML = info.city_name + '（车牌 ' + info.licensePrefixes_current + '）';
    limit('body_no', info.bodyLength);
    limit('engine_no', info.engineLength);
}

function limit(name, length) {
    var input = document.getElementsByName(name)[0];
    if (length > 0) {
        input.maxLength = length;
        input.placeholder = '后' + length + '位';
    }
}

function showImg(type, data) {
    document.getElementById(type).src = 'data:image/jpeg;base64,' + data;
}

function submitOrder() {
    var form = document.forms[0], params = {};
    for (var i = 0; i < form.elements.length; i++) {
        if (form.elements[i].name) {
            params[form.elements[i].name] = form.elements[i].value;
        }
    }
    if (car.info.driving_city) {
        params.driving_city = car.info.driving_city;
    }
    android.netForAndroid(JSON.stringify(params));
    return false;
}
