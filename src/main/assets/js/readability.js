/* Shows only the page's main text: the element holding the most paragraph text. */
function readability() {
	var best = document.body, bestLength = 0;
	var paragraphs = document.getElementsByTagName('p');
	for (var i = 0; i < paragraphs.length; i++) {
		var parent = paragraphs[i].parentNode;
		parent.readabilityLength = (parent.readabilityLength || 0) + paragraphs[i].textContent.length;
		if (parent.readabilityLength > bestLength) {
			best = parent;
			bestLength = parent.readabilityLength;
		}
	}
	var content = document.createElement('div');
	content.id = 'readability-content';
	content.innerHTML = best.innerHTML;
	document.body.innerHTML = '';
	document.body.appendChild(content);
}
