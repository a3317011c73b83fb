function () {
	// ManaFrameworkApplication copied css/readability.css and js/readability.js into the app's files dir
	var pkg = DBJavaScriptConnInterface.dataFolder().split('/Android/data/')[1].split('/')[0];
	var dir = 'file:///data/data/' + pkg + '/files/';
	var css = document.createElement('link');
	css.rel = 'stylesheet';
	css.href = dir + 'css/readability.css';
	document.getElementsByTagName('head')[0].appendChild(css);
	var js = document.createElement('script');
	js.src = dir + 'js/readability.js';
	js.onload = function () { readability(); };
	document.body.appendChild(js);
}
