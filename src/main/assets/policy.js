// What the app injects into its bundled policy pages (PrivacyActivity.injectPageContent).
function fill(cls, text) {
    var nodes = document.getElementsByClassName(cls);
    for (var i = 0; i < nodes.length; i++) { nodes[i].textContent = text; }
}
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('app-name', name); }
function setVipContent(text) { document.getElementById('vip-content').textContent = text; }
function setNotice(text) { document.getElementById('notice').textContent = text; }
function setQQ(text) { document.getElementById('qq').textContent = text; }
